/* Stand-in for the Gensee SDK (com.gensee.common.ServiceType), not served by any registry. */
package com.gensee.common;

public enum ServiceType {
    TRAINING
}
