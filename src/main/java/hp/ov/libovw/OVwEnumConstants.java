package hp.ov.libovw;

import java.io.Serializable;

// the names of an enumeration field's values; a value is its index

public class OVwEnumConstants implements Serializable
{
  /**
   * Only names[0..count) are values; the name at index k has value k.
   */
  public int      count;
  public String[] names;
}
