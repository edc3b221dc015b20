<#assign page="Add"><#include "pageJsGen.ftl">
