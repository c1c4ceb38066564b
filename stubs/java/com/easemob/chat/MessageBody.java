// Stands in for the Easemob chat SDK 2.x (com.easemob): the content of a message.
package com.easemob.chat;

public abstract class MessageBody {
}
