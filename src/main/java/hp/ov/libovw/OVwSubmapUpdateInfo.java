package hp.ov.libovw;

import java.io.Serializable;

// a change to a submap: modified_flags 16 adds the contexts of
// submap_info, 32 removes them

public class OVwSubmapUpdateInfo implements Serializable
{
  public OVwSubmapInfo submap_info = new OVwSubmapInfo();
  public int           modified_flags;
  public int           error;
}
