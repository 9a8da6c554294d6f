package hp.ov.libovw;

import java.io.Serializable;

// a list of field bindings

public class OVwFieldBindList implements Serializable
{
  /**
   * count is the number of bindings held in fields.
   */
  public int               count;
  public OVwFieldBinding[] fields;
}
