package hp.ov.libovw;

import java.io.Serializable;

// An int result sent by a server.

public class OVwIntResult implements Serializable
{
  /**
   * It is Serializable so that it can travel inside a reply.
   */
  public int value;
}
