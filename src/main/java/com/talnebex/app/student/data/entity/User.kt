package com.talnebex.app.student.data.entity

/**
{
"code": "00000",
"head": "",
"name": "",
"phone": "10000000000",
"sex": "",
"age": 0,
"birth": "",
"token": ""
}
 **/
data class User(
    val userCode: String,
    var head: String? = null,
    var head_thumb: String? = null,
    var name: String? = null,
    val phone: String,
    var sex: String? = null, //性别
    var age: Int? = null,
    var birth: String? = null,
    var token: String,
)
