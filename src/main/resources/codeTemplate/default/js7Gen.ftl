<#assign page="View"><#include "pageJsGen.ftl">
