/*
 * Holds one configured service's name and order, together with runtime state: the loaded instance,
 * a status code and the last error. The status starts at ST_UNDEFINED (0) because a short field
 * defaults to zero.
 */
package discover.service.startup;

class ServiceInfo
{
  public static final short ST_UNDEFINED = 0;

  public static final short ST_OK = 1;

  public static final short ST_ERROR_HANDLED = 2;

  public static final short ST_ERROR_UNHANDLED = 3;

  private String name;

  private int order;

  private short status;

  /**
   * Set together with each error status and cleared by a successful reload; the status page calls
   * toString on it for both error codes.
   */
  private Throwable error;

  private IServiceStartup serviceRef;

  public ServiceInfo(int order, String name)
  {
    this.name = name;
    this.order = order;
  }

  public String getName() {
    return name;
  }

  public int getOrder() {
    return order;
  }

  public void setStatus(short value) {
    status = value;
  }

  public short getStatus() {
    return status;
  }

  public void setError(Throwable error) {
    this.error = error;
  }

  public Throwable getError() {
    return error;
  }

  public void setServiceRef(IServiceStartup serviceRef) {
    this.serviceRef = serviceRef;
  }

  public IServiceStartup getServiceRef() {
    return serviceRef;
  }
}
