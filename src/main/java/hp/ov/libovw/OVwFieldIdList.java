package hp.ov.libovw;

import java.io.Serializable;

// a list of field ids

public class OVwFieldIdList implements Serializable
{
  /**
   * count is the number of ids held in field_ids.
   */
  public int   count;
  public int[] field_ids;
}
