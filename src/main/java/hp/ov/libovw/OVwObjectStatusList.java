package hp.ov.libovw;

import java.io.Serializable;

// a list of object statuses

public class OVwObjectStatusList implements Serializable
{
  /**
   * count is the number of entries held in objects.
   */
  public int               count;
  public OVwObjectStatus[] objects;
}
