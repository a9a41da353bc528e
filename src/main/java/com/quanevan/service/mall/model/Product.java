package com.quanevan.service.mall.model;

public class Product {
}
