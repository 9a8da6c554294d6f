package hp.ov.libovw;

import java.io.Serializable;

// a list of submaps

public class OVwSubmapList implements Serializable
{
  /**
   * count is the number of entries held in submaps.
   */
  public int             count;
  public OVwSubmapInfo[] submaps;
}
