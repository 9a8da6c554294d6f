package hp.ov.libovw;

import java.io.Serializable;

// a field and its value

public class OVwFieldBinding implements Serializable
{
  /**
   * field_val.field_type must match the field's type, or the server answers 47.
   */
  public int           field_id;
  public OVwFieldValue field_val;
}
