package hp.ov.libovw;

import java.io.Serializable;

// the symbols of a delete to verify

public class OVwSymbolVerifyList implements Serializable
{
  /**
   * An unknown symbol id fails the whole check with 43.
   */
  public int   count;
  public int[] symbol_ids;
}
