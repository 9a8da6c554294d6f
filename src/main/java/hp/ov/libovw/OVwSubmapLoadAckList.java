package hp.ov.libovw;

import java.io.Serializable;

// the acknowledgements of a load or unload request

public class OVwSubmapLoadAckList implements Serializable
{
  /**
   * count is the number of acknowledgements held in submaps.
   */
  public int                    count;
  public OVwSubmapLoadAckInfo[] submaps;
}
