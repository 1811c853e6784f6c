package discover.service.startup;

import discover.util.ConfigGroup;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

class ConfigSort
{

  private void sortElement(int order, String serviceName, Vector targetList)
  {
    int pos = 0;
    for (int i = 0; i < targetList.size(); i++) {
      ServiceInfo info = (ServiceInfo) targetList.elementAt(i);
      if (info.getOrder() < order) {
        pos = i;
        break;
      }
    }

    if (pos + 1 >= targetList.size()) {
      targetList.add(new ServiceInfo(order, serviceName));
    } else {
      targetList.add(pos, new ServiceInfo(order, serviceName));
    }
  }

  public Vector sortServices(ConfigGroup configGrp)
  {
    String serviceName = "???";
    Properties specConf = null;
    int order = 0;
    Enumeration idsList = configGrp.getConfigIds();
    Vector servOrdered = new Vector();
    while (idsList.hasMoreElements())
    {
      serviceName = (String) idsList.nextElement();

      specConf = configGrp.getConfig(serviceName);
      order = Integer.parseInt(specConf.getProperty("order"));

      sortElement(order, serviceName, servOrdered);

    }
    return servOrdered;
  }

}
