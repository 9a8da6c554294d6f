package hp.ov.libovw;

import java.io.Serializable;

// an object to manage or unmanage, and the error for it

public class OVwObjectManageInfo implements Serializable
{
  public int object_id;
  /**
   * The server writes error back per entry: 0 when done, 40 for an unknown id.
   */
  public int error;
}
