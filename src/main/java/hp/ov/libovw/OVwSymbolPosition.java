package hp.ov.libovw;

import java.io.Serializable;

// where a symbol stands on its submap

public class OVwSymbolPosition implements Serializable
{
  /**
   * x and y are coordinates on the symbol's submap.
   */
  public int x;
  public int y;
}
