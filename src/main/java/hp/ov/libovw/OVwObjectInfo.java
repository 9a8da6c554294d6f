package hp.ov.libovw;

import java.io.Serializable;

// an object as the map knows it

public class OVwObjectInfo implements Serializable
{
  public int     object_id;
  public String  selection_name;
  public String  comments;
  public int     status;
  public boolean managed;
  /**
   * managed and highlighted reflect the server's state when this was read.
   */
  public boolean highlighted;
}
