package hp.ov.libovw;

import java.io.Serializable;

// a list of submaps to create

public class OVwSubmapCreateList implements Serializable
{
  /**
   * count is the number of entries held in submaps.
   */
  public int                   count;
  public OVwSubmapCreateInfo[] submaps;
}
