/*
 * Describes a service available to a user, parsed from JSON; the is… checks classify it by
 * comparing serviceTypeName, not serviceTypeId, with the ServiceTypeName values.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.ServiceTypeName;

public class UserService {

   @Key("AgreementAccepted")
   public boolean agreementAccepted;

   @Key("ID")
   public long id;

   @Key("Name")
   public String name;

   @Key("RequiresUserAgreement")
   public boolean requiresUserAgreement;

   @Key("ServiceTypeId")
   public int serviceTypeId;

   /**
    * Starts as the UNKNOWN name, so until parsing assigns a name every is… check compares against
    * that value; the checks require this field to be non-null.
    */
   @Key("ServiceTypeName")
   public String serviceTypeName = ServiceTypeName.UNKNOWN.value();

   public boolean isAdvancedTVService() {
      // The comparison ignores case, so a name that differs from the enum value only in letter
      // case still matches; the other checks below work the same way.
      return serviceTypeName.equalsIgnoreCase(ServiceTypeName.ADVANCED_TV.value());
   }

   public boolean isBlockTVoDService() {
      return serviceTypeName.equalsIgnoreCase(ServiceTypeName.BLOCK_TVOD.value());
   }

   public boolean isCPVRService() {
      return serviceTypeName.equalsIgnoreCase(ServiceTypeName.C_PVR.value());
   }

   public boolean isLiveTVService() {
      return serviceTypeName.equalsIgnoreCase(ServiceTypeName.LIVE_TV.value());
   }

   public boolean isNPVRService() {
      return serviceTypeName.equalsIgnoreCase(ServiceTypeName.N_PVR.value());
   }

   @Override
   public String toString() {
      return "UserService{" + "id=" + id + ", name='" + name + '\'' + ", serviceTypeId="
            + serviceTypeId + ", serviceTypeName='" + serviceTypeName + '\''
            + ", agreementAccepted=" + agreementAccepted + ", requiresUserAgreement="
            + requiresUserAgreement + '}';
   }

}
