package hp.ov.libovw;

import java.io.Serializable;

// objects and their values of one field

public class OVwObjectFieldList implements Serializable
{
  public int             count;
  /**
   * object_ids and field_vals run in parallel; an object without the value gets a null slot.
   */
  public int[]           object_ids;
  public OVwFieldValue[] field_vals;
}
