package hp.ov.libovw;

import java.io.Serializable;

// the value of a field; the member that holds it goes by field_type
// (1 integer, 2 boolean, 3 string, 4 enumeration)

public class OVwFieldValue implements Serializable
{
  public boolean is_list;
  public int     field_type;
  /**
   * Only the member named by field_type is read; a string binding sets type 3 and string_val.
   */
  public int     int_val;
  public boolean bool_val;
  public String  string_val;
  public int     enum_val;
}
