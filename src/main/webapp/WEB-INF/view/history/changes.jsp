<h1>Changes since <c:out value="${date}"/></h1>
<table>
<c:forEach var="change" items="${changeList}">
<tr><td><img src="${change.icon}"></td><td>${change.type}</td>
<td><a href="<c:url value="/history/download"><c:param name="root" value="${root}"/><c:param name="path" value="${change.path}"/><c:param name="date" value="${date}"/></c:url>"><c:out value="${change.path}"/></a></td></tr>
</c:forEach>
</table>
