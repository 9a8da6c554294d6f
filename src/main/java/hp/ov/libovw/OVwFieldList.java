package hp.ov.libovw;

import java.io.Serializable;

// a list of database fields

public class OVwFieldList implements Serializable
{
  /**
   * Readers go by count, as the names helper in the tests does.
   */
  public int            count;
  public OVwFieldInfo[] fields;
}
