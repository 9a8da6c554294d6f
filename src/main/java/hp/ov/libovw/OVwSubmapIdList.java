package hp.ov.libovw;

import java.io.Serializable;

// a list of submap ids

public class OVwSubmapIdList implements Serializable
{
  /**
   * count is the number of ids held in submap_ids.
   */
  public int   count;
  public int[] submap_ids;
}
