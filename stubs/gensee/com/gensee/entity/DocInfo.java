/* Stand-in for the Gensee SDK (com.gensee.entity.DocInfo), not served by any registry: type only. */
package com.gensee.entity;

public class DocInfo {
}
