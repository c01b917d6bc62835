/*
 * Declares an empty model type with no fields, methods or behavior.
 */
package com.example.administrator.myapplication.bean;

public class AdvModel {
}
