package hp.ov.libovw;

import java.io.Serializable;

// a list of submap changes

public class OVwSubmapUpdateList implements Serializable
{
  /**
   * count is the number of changes held in submaps.
   */
  public int                   count;
  public OVwSubmapUpdateInfo[] submaps;
}
