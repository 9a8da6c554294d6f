package hp.ov.libovw;

import java.io.Serializable;

// a status to set on an object, and the error for it

public class OVwObjectStatus implements Serializable
{
  public int object_id;
  public int status;
  /**
   * error is written back by the server for this entry.
   */
  public int error;
}
