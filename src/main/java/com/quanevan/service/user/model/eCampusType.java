package com.quanevan.service.user.model;

public enum eCampusType {
    portion_campus,
    main_campus
}
