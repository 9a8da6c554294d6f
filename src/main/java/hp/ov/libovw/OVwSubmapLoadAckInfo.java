package hp.ov.libovw;

import java.io.Serializable;

// the submap loaded or unloaded, and its acknowledgement: 0 if done,
// else the error number

public class OVwSubmapLoadAckInfo implements Serializable
{
  public int submap;
  /**
   * The submap has one entry per submap of the load or unload request.
   */
  public int acknowledgement;
}
