package com.sylevo.cp365.model;

/**
 * Posted when a betting station was shielded or unshielded. It is a ShieldMerchantChangedEvent, so
 * the shielded-station list, which listens for that type, reloads.
 */
public class ShieldChangeEvent extends ShieldMerchantChangedEvent {
}
