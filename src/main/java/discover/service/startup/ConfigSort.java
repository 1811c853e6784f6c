/*
 * Builds the list of configured services ordered by each entry's integer "order" property, as a
 * Vector of ServiceInfo in ascending order. Each configuration id is read in enumeration order and
 * placed by a linear scan, so entries with equal order keep the order in which they were read.
 */
package discover.service.startup;

import discover.util.ConfigGroup;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

class ConfigSort
{

  private void sortElement(int order, String serviceName, Vector targetList)
  {
    // insere antes do primeiro servico de ordem maior: a lista fica em ordem crescente
    int pos = targetList.size();
    for (int i = 0; i < targetList.size(); i++) {
      ServiceInfo info = (ServiceInfo) targetList.elementAt(i);
      // The strict comparison places a new entry after any entries with the same order: inserting
      // 3 into [1,3,5] puts it at index 2, after the existing 3.
      if (info.getOrder() > order) {
        pos = i;
        break;
      }
    }

    targetList.add(pos, new ServiceInfo(order, serviceName));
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
      // A missing or non-numeric "order" makes parseInt throw NumberFormatException, which ends
      // the whole sort.
      order = Integer.parseInt(specConf.getProperty("order"));

      sortElement(order, serviceName, servOrdered);

    }
    return servOrdered;
  }

}
