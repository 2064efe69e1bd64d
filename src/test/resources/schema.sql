create table greeting (id int primary key, message varchar(100));
insert into greeting values (1, 'Hello from H2');
