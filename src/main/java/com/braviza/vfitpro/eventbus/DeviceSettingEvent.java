/*
 * Carries no data; only the event's type signals anything to a receiver.
 */
package com.braviza.vfitpro.eventbus;

public class DeviceSettingEvent {
}
