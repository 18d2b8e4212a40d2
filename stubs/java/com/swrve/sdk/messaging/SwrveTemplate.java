// Stand-in for com.swrve.sdk.messaging.SwrveTemplate (Swrve SDK, not served by the registry): a type only, MessageConfig hands none out.
package com.swrve.sdk.messaging;

public class SwrveTemplate {
}
