package com.evterio.base.business.model;

/**
 * A member of a circle.
 */
public class MemberModel {
}
