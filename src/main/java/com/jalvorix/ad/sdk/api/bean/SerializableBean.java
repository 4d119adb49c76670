/*
 * Empty base type that marks beans as Java Serializable for APIThirdCallback.
 */
package com.jalvorix.ad.sdk.api.bean;

import java.io.Serializable;

public class SerializableBean implements Serializable {
}
