package hp.ov.libovw;

import java.io.Serializable;

// a list of object ids

public class OVwObjectIdList implements Serializable
{
  /**
   * count is the number of ids held in object_ids.
   */
  public int   count;
  public int[] object_ids;
}
