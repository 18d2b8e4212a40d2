/*
 * Describes a service offered by an instance: its id, name, description, owning instance and
 * service type, and whether the user must accept an agreement, with the text of that agreement.
 * The service type arrives as both an id and a name string. getServiceTypeName converts the name
 * string to the ServiceTypeName enum.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.ServiceTypeName;

public class InstanceService {

	@Key("ID")
	public long id;
	
	@Key("Name")
	public String name;
	
	@Key("Description")
	public String description;
	
	@Key("InstanceId")
	public int instanceId;
	
	@Key("ServiceTypeId")
	public int serviceTypeId;
	
	@Key("ServiceTypeName")
	public String serviceTypeName;
	
	@Key("RequiresUserAgreement")
	public boolean requiresUserAgreement;
	
	/**
	 * Carries the agreement text that goes with requiresUserAgreement.
	 */
	@Key("UserAgreementText")
	public String userAgreementText;
	
	/**
	 * Parses the serviceTypeName string through ServiceTypeName.fromString on every call.
	 * serviceTypeId is not consulted.
	 */
	public ServiceTypeName getServiceTypeName(){
		return ServiceTypeName.fromString(serviceTypeName);
	}
	
	@Override
	public String toString() {
		return "InstanceService [id=" + id + ", name=" + name
				+ ", description=" + description + ", instanceId=" + instanceId
				+ ", serviceTypeId=" + serviceTypeId + ", serviceTypeName="
				+ serviceTypeName + ", requiresUserAgreement="
				+ requiresUserAgreement + ", userAgreementText="
				+ userAgreementText + "]";
	}

}
