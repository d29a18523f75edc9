package com.smarttop.library.bean;

/**
 * Stands in for the smarttop address selector's City bean: its name.
 */
public class City {
    public String name;
}
