package hp.ov.libovw;

import java.io.Serializable;

// a submap to create, and the error for it

public class OVwSubmapCreateInfo implements Serializable
{
  public OVwSubmapInfo submap_info = new OVwSubmapInfo();
  public int           error;
}
