package hp.ov.libovw;

import java.io.Serializable;

// a database field: its type (1 integer, 2 boolean, 3 string,
// 4 enumeration) and its category flags (LibOvw.ovwListField ...)

public class OVwFieldInfo implements Serializable
{
  public int    field_id;
  public String field_name;
  public int    field_type;
  /**
   * field_flags is a bit set; flags are combined with |.
   */
  public int    field_flags;
}
