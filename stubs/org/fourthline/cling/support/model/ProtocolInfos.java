// Stands for: Cling UPnP (org.fourthline.cling.support.model.ProtocolInfos): a list of protocol descriptions.
package org.fourthline.cling.support.model;

import java.util.ArrayList;

public class ProtocolInfos extends ArrayList<String> {
}
