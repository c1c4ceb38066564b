/*
 * Declares an empty Serializable class with no fields or methods.
 */
package com.ai.qibo.dao.domain.user;

import java.io.Serializable;

public class UserMedia implements Serializable {

}
