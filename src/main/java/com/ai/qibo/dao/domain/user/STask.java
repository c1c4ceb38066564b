/*
 * Declares an empty class that holds no data and has no behaviour.
 */
package com.ai.qibo.dao.domain.user;

public class STask {

}
