package com.evterio.anze.model;

/**
 * Part of the app configuration / user reply; no screen reads its fields yet.
 */
public class UserInfoModel {
}
