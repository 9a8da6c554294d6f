package hp.ov.libovw;

import java.io.Serializable;

// a list of objects to manage or unmanage

public class OVwObjectManageList implements Serializable
{
  /**
   * The call returns how many succeeded; each entry gets its own error.
   */
  public int                   count;
  public OVwObjectManageInfo[] objects;
}
