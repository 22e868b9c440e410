package com.caltezo.entity;

/**
 * Payload of the Alipay-account-bound event.
 */
public class EventBusEntity {
    public String zfbName;
    public String zfbAccount;
}
