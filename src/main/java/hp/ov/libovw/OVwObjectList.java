package hp.ov.libovw;

import java.io.Serializable;

// a list of objects

public class OVwObjectList implements Serializable
{
  /**
   * count is the number of objects held in objects.
   */
  public int             count;
  public OVwObjectInfo[] objects;
}
