package hp.ov.libovw;

import java.io.Serializable;

// per-item errors of a list request, the symbol ids it gave, and its result

public class OVwErrorList implements Serializable
{
  public int   count;
  /**
   * errors and symbols hold one entry per item of the request, in request order.
   */
  public int[] errors;
  public int[] symbols;
  public int   result;
}
