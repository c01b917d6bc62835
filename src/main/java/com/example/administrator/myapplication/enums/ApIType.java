/*
 * Four constants with no fields or behaviour; ordinal follows declaration order.
 */
package com.example.administrator.myapplication.enums;

/** Which backend SeverUrl talks to: development, test, pre-release or production. */
public enum ApIType {
    开发, 测试, 预发布, 正式
}
