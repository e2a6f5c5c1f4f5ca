%put NOTE: Greeting &name &count times.;
%let greeting=Hello &name;
data _null_; file _webout; put "&greeting, &count times"; run;
